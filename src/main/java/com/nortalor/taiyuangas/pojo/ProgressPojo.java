/*
 * Holds one progress step's title, message and finished and active flags; the only constructor
 * sets all four together, and setters change them later.
 */
package com.nortalor.taiyuangas.pojo;

public class ProgressPojo
{

    /**
     * These initializers are always overwritten by the constructor, so passing null for title or
     * msg stores null, not an empty string.
     */
    private String title = "";

    private String msg = "";

    private boolean isFinish = false;

    private boolean isActive = false;

    public ProgressPojo(String title, String msg, boolean isFinish,
            boolean isActive)
    {
        this.title = title;
        this.msg = msg;
        this.isFinish = isFinish;
        this.isActive = isActive;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Named isActive and isFinish, so bean tools read these as the properties active and finish.
     */
    public boolean isActive()
    {
        return isActive;
    }

    public boolean isFinish()
    {
        return isFinish;
    }

    public void setActive(boolean isActive)
    {
        this.isActive = isActive;
    }

    public void setFinish(boolean isFinish)
    {
        this.isFinish = isFinish;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
