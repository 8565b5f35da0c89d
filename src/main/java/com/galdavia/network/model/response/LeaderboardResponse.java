/*
 * Binds the leaderboard answer into the user's own points and a list of Leader entries, each
 * holding a name and a points total.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user's gamification points and the academy's leaderboard, highest first.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class LeaderboardResponse extends ValueObject implements Serializable {
	
	public LeaderboardResponse() { }
	private List<Leader> leaderboard;
	/**
	 * The requesting user's total, separate from the per-entry points in Leader; 0 if the key is
	 * missing.
	 */
	private int points;
	
	public List<Leader> getLeaderboard() {
		return leaderboard;
	}
	
	public int getPoints() {
		return points;
	}
	
	public void setLeaderboard( List<Leader> leaderboard ) {
		this.leaderboard = leaderboard;
	}
	
	public void setPoints( int points ) {
		this.points = points;
	}
	
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Leader implements Serializable {
		private String name;
		private int points;
		
		public Leader() {}
		
		public String getName() {
			return name;
		}
		
		public int getPoints() {
			return points;
		}
		
		public void setName( String name ) {
			this.name = name;
		}
		
		public void setPoints( int points ) {
			this.points = points;
		}
	}
}
