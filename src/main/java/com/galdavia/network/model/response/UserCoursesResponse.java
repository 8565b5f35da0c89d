/*
 * Holds the parsed JSON reply that lists a user's courses. The top-level object carries the course
 * list and two counters, and each course carries its dates, grade, progress, flags and two nested
 * lists. Jackson 1.x builds every object with its no-argument constructor and fills it through
 * setters; the part after "set", lowercased at the start, matches the snake_case JSON key. Each
 * class ignores keys it has no property for. Nothing here checks or reorders values, so lists keep
 * the order they were sent in, or stay null when their key is missing.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Keys with no matching property are skipped rather than raising an error. A misspelled or renamed
 * key therefore leaves its property at the default instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserCoursesResponse extends ValueObject implements Serializable {
	
	/**
	 * Jackson needs this no-argument constructor to create the instance before it calls the
	 * setters.
	 */
	public UserCoursesResponse() { }
	/**
	 * Stays null when the reply has no courses key, so callers must check it before iterating.
	 */
	private List<CourseRes> courses;
	/**
	 * The int counters default to 0 when their key is absent, so a reported 0 cannot be told apart
	 * from a missing value.
	 */
	private int gamification_points;
	private int unread_notifications;
	
	public List<CourseRes> getCourses() {
		return courses;
	}

	public int getGamification_points() {
		return gamification_points;
	}
	
	public int getUnread_notifications() {
		return unread_notifications;
	}

	public void setCourses( List<CourseRes> courses ) {
		this.courses = courses;
	}

	public void setGamification_points( int gamification_points ) {
		this.gamification_points = gamification_points;
	}
	

	public void setUnread_notifications( int unread_notifications ) {
		this.unread_notifications = unread_notifications;
	}


	/**
	 * One course entry. Every property is a plain copy of the JSON value: the date strings stay in
	 * whatever format was sent, and callers must parse them themselves.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class CourseRes implements Serializable {
		
		private String close_date;
		private int course_completion_rule;
		private int course_id;
		private int course_plan_id;
		/**
		 * Each list here (tabs, ombooks, schedule entries) is null, not empty, when the key is
		 * missing.
		 */
		private List<KeyPair> course_tabs;
		private int days_of_access_after_course_ends;
		private  String end_date;
		private int grade_id;
		private String grade_name;
		private int grade_type;
		/**
		 * The boolean flags default to false when their key is absent.
		 */
		private boolean ignore_completion_criteria;
		private boolean is_packcourse;
		private boolean is_resume;
		private List<CourseOmbookRes> ombook_list;
		/**
		 * Stored exactly as received, with no clamping to any range.
		 */
		private int progress;
		private List<ScheduleDetails> schedule_details;
		private boolean select_one_ombook;
		private boolean show_course_content_before_course_start;
		private  String start_date;
		private int subscription_id;
		private int teach_kit_id;
		private String thumbnail;
		private  String title;
		private int traversal_rule;
		
		public CourseRes() {}
		
		public String getClose_date() {
			return close_date;
		}
		
		public int getCourse_completion_rule() {
			return course_completion_rule;
		}
		
		public int getCourse_id() {
			return course_id;
		}
		
		public int getCourse_plan_id() {
			return course_plan_id;
		}
		
		public List<KeyPair> getCourse_tabs() {
			return course_tabs;
		}
		
		public int getDays_of_access_after_course_ends() {
			return days_of_access_after_course_ends;
		}
		
		public String getEnd_date() {
			return end_date;
		}
		
		public int getGrade_id() {
			return grade_id;
		}
		
		public String getGrade_name() {
			return grade_name;
		}
		
		public int getGrade_type() {
			return grade_type;
		}
		
		public List<CourseOmbookRes> getOmbook_list() {
			return ombook_list;
		}
		
		public int getProgress() {
			return progress;
		}
		
		public List<ScheduleDetails> getSchedule_details() {
			return schedule_details;
		}
		
		public String getStart_date() {
			return start_date;
		}
		
		public int getSubscription_id() {
			return subscription_id;
		}
		
		public int getTeach_kit_id() {
			return teach_kit_id;
		}
		
		public String getThumbnail() {
			return thumbnail;
		}
		
		public String getTitle() {
			return title;
		}
		
		public int getTraversal_rule() {
			return traversal_rule;
		}
		
		public boolean isIgnore_completion_criteria() {
			return ignore_completion_criteria;
		}
		
		public boolean isSelect_one_ombook() {
			return select_one_ombook;
		}
		
		public boolean isShow_course_content_before_course_start() {
			return show_course_content_before_course_start;
		}
		
		/**
		 * This accessor is named is_packcourse, with no added "is" prefix. The value itself is
		 * bound from the JSON key is_packcourse through setIs_packcourse.
		 */
		public boolean is_packcourse() {
			return is_packcourse;
		}
		
		public boolean is_resume() {
			return is_resume;
		}
		
		public void setClose_date( String close_date ) {
			this.close_date = close_date;
		}
		
		public void setCourse_completion_rule( int course_completion_rule ) {
			this.course_completion_rule = course_completion_rule;
		}
		
		public void setCourse_id( int course_id ) {
			this.course_id = course_id;
		}
		
		public void setCourse_plan_id( int course_plan_id ) {
			this.course_plan_id = course_plan_id;
		}
		
		public void setCourse_tabs( List<KeyPair> course_tabs ) {
			this.course_tabs = course_tabs;
		}
		
		public void setDays_of_access_after_course_ends( int days_of_access_after_course_ends ) {
			this.days_of_access_after_course_ends = days_of_access_after_course_ends;
		}
		
		public void setEnd_date( String end_date ) {
			this.end_date = end_date;
		}
		
		public void setGrade_id( int grade_id ) {
			this.grade_id = grade_id;
		}
		
		public void setGrade_name( String grade_name ) {
			this.grade_name = grade_name;
		}
		
		public void setGrade_type( int grade_type ) {
			this.grade_type = grade_type;
		}
		
		public void setIgnore_completion_criteria( boolean ignore_completion_criteria ) {
			this.ignore_completion_criteria = ignore_completion_criteria;
		}
		
		/**
		 * Jackson lowercases the leading capital after "set", so "Is_packcourse" becomes the key
		 * is_packcourse, matching the field.
		 */
		public void setIs_packcourse( boolean is_packcourse ) {
			this.is_packcourse = is_packcourse;
		}
		
		public void setIs_resume( boolean is_resume ) {
			this.is_resume = is_resume;
		}
		
		public void setOmbook_list( List<CourseOmbookRes> ombook_list ) {
			this.ombook_list = ombook_list;
		}
		
		public void setProgress( int progress ) {
			this.progress = progress;
		}
		
		public void setSchedule_details( List<ScheduleDetails> schedule_details ) {
			this.schedule_details = schedule_details;
		}
		
		public void setSelect_one_ombook( boolean select_one_ombook ) {
			this.select_one_ombook = select_one_ombook;
		}
		
		public void setShow_course_content_before_course_start( boolean show_course_content_before_course_start ) {
			this.show_course_content_before_course_start = show_course_content_before_course_start;
		}
		
		public void setStart_date( String start_date ) {
			this.start_date = start_date;
		}
		
		public void setSubscription_id( int subscription_id ) {
			this.subscription_id = subscription_id;
		}
		
		public void setTeach_kit_id( int teach_kit_id ) {
			this.teach_kit_id = teach_kit_id;
		}
		
		public void setThumbnail( String thumbnail ) {
			this.thumbnail = thumbnail;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setTraversal_rule( int traversal_rule ) {
			this.traversal_rule = traversal_rule;
		}
		
		
		
		/**
		 * One ombook attached to a course: its id, title and version number, each copied as
		 * received.
		 */
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class CourseOmbookRes {
			private int ombook_id;
			private String ombook_title;
			private int ombook_version;
			
			public CourseOmbookRes() {}
			
			public int getOmbook_id() {
				return ombook_id;
			}
			
			public String getOmbook_title() {
				return ombook_title;
			}
			
			public int getOmbook_version() {
				return ombook_version;
			}
			
			public void setOmbook_id( int ombook_id ) {
				this.ombook_id = ombook_id;
			}
			
			public void setOmbook_title( String ombook_title ) {
				this.ombook_title = ombook_title;
			}
			
			public void setOmbook_version( int ombook_version ) {
				this.ombook_version = ombook_version;
			}
		}
		
		/**
		 * One scheduled class for the course. The start and end times are kept as strings,
		 * unparsed.
		 */
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class ScheduleDetails implements Comparable<ScheduleDetails> {
			private String batch_name;
			private int class_no;
			private String end_time;
			private int schedule_id;
			private String start_time;
			private String teacher_notes;
			
			public ScheduleDetails() {}
			
			public String getBatch_name() {
				return batch_name;
			}
			
			public int getClass_no() {
				return class_no;
			}
			
			public String getEnd_time() {
				return end_time;
			}
			
			public int getSchedule_id() {
				return schedule_id;
			}
			
			public String getStart_time() {
				return start_time;
			}
			
			public String getTeacher_notes() {
				return teacher_notes;
			}
			
			public void setBatch_name( String batch_name ) {
				this.batch_name = batch_name;
			}
			
			public void setClass_no( int class_no ) {
				this.class_no = class_no;
			}
			
			public void setEnd_time( String end_time ) {
				this.end_time = end_time;
			}
			
			public void setSchedule_id( int schedule_id ) {
				this.schedule_id = schedule_id;
			}
			
			public void setStart_time( String start_time ) {
				this.start_time = start_time;
			}

			public void setTeacher_notes( String teacher_notes ) {
				this.teacher_notes = teacher_notes;
			}


			/**
			 * Orders entries by schedule_id ascending, ignoring every other field. For ids 7 and
			 * 3, comparing 7 to 3 returns 1, so a sort puts 3 first; two entries with the same id
			 * compare as 0 even if their times differ.
			 */
			@Override
			public int compareTo( ScheduleDetails another ) {
				// Comparing with > and < instead of subtracting keeps the sign correct even for
				// ids far apart, where a difference could overflow int.
				if ( schedule_id > another.getSchedule_id() ) {
					return 1;
				} else if( schedule_id < another.getSchedule_id() ) {
					return -1;
				}
				else {
					return 0;
				}
			}
		}
	}
}
