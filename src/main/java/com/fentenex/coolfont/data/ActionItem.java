/*
 * A serializable value object holding a display name, an icon resource id and a package name, all
 * set once by the constructor and read through getters.
 */
package com.fentenex.coolfont.data;

import java.io.Serializable;

public class ActionItem implements Serializable{
    private int icon;
    private String actionName;
    private String packageName;
    private int action;
    private boolean isDownload;

    public ActionItem(String actionName, int icon, String packageName) {
        this.icon = icon;
        this.actionName = actionName;
        this.packageName = packageName;
    }

    public int getIcon() {
        return icon;
    }


    public String getActionName() {
        return actionName;
    }


    public String getPackageName() {
        return packageName;
    }

}
