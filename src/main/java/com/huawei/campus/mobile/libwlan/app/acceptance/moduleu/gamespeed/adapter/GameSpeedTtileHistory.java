/*
 * Wraps a GameSpeedTitle with an in-memory selected flag that GameSpeedHistoryAdapter reads to
 * pick a row's icon; unlike the entity classes, it has no table mapping.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter;

public class GameSpeedTtileHistory
{
    private GameSpeedTitle title;

    private boolean selected;

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public GameSpeedTitle getTitle()
    {
        return title;
    }

    public void setTitle(GameSpeedTitle title)
    {
        this.title = title;
    }
}
