/*
 * Holds one assist's detail as public string fields with plain getters and setters. The presenter
 * requests it as the data of a ResultInfo through a Gson TypeToken. Every value is kept as text,
 * with no parsing or checking here.
 */
package com.tencent.mtt.assist.data;

public class AssistDetail {

    /**
     * The fields are public and snake_case. With Gson's default naming, each field name must match
     * its response key exactly, so renaming one would quietly leave that value null.
     */
    public String assist_id;
    public String title;
    public String sub_title;
    public String description;
    /**
     * Score and down_rate are strings, so any numeric formatting or comparison is left to the code
     * that reads them.
     */
    public String score;
    public String down_rate;
    public String icon;
    /**
     * The unlock state is a string, not a boolean, so callers compare its text instead of testing
     * it directly.
     */
    public String is_unlock;
    public String down_path;
    public String package_name;

    public String getAssist_id() {
        return assist_id;
    }

    public String getDescription() {
        return description;
    }

    public String getDown_path() {
        return down_path;
    }

    public String getDown_rate() {
        return down_rate;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getScore() {
        return score;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setAssist_id(String assist_id) {
        this.assist_id = assist_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public void setDown_rate(String down_rate) {
        this.down_rate = down_rate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
