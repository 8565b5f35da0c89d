package com.galdavia.lms.showcaseview;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * One step of a screen tour: the view to point at, a title and a text.
 */
public class COSVData {

    private final ViewTarget target;
    private final String title;
    private final String content;
    private final int type;

    public COSVData(ViewTarget target, String title, String content, int type) {
        this.target = target;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public ViewTarget getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
