package com.valsator.translator.activity.moregame;

/**
 * One app of the "more games" strip, as the config lists it.
 */
public class MoregameItem {
    private int id;
    private String name;
    private String pathImage;
    private String packageName;
    private String stateInstall;
    private boolean isLive;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getStateInstall() {
        return stateInstall;
    }

    public void setStateInstall(String stateInstall) {
        this.stateInstall = stateInstall;
    }

    public void setLive(boolean live) {
        isLive = live;
    }
}
