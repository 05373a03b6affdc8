/*
 * Holds two strings, is_guide and content, with plain getters and setters. Both start null, and no
 * getter substitutes a default.
 */
package com.tencent.mtt.user.data;

public class UserGuide {

    public String is_guide;
    public String content;

    public String getIs_guide() {
        return is_guide;
    }

    public String getContent() {
        return content;
    }

    public void setIs_guide(String is_guide) {
        this.is_guide = is_guide;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
