/*
 * Holds the display data for one order action button: an action key, a numeric style, label text
 * and four colour strings, each filled through a setter and read back through its getter.
 * OrderBean and OrderDetailBean each keep a list of these under btns, and toString prints every
 * field for logging.
 */
package com.teltaria.sendman.bean;

//解析按钮的样式

public class ButtonBean {
    /**
     * Kept as an opaque key; sample payloads carry values such as contactUser and delivering, and
     * nothing in this class checks it.
     */
    private String action;// 对应按钮执行的操作
    private int style;//按钮样式
    private String txt;//按钮文字


    /**
     * Colours are plain strings, for example #536DDF or #ffffff in the sample, and an empty string
     * is stored and returned unchanged.
     */
    private String background;//背景色
    private String font_color;//字体颜色
    private String color;//按钮颜色
    private String border_color;//按钮边框颜色

    @Override
    public String toString() {
        return "ButtonBean{" +
                "action='" + action + '\'' +
                ", style=" + style +
                ", txt='" + txt + '\'' +
                ", background='" + background + '\'' +
                ", font_color='" + font_color + '\'' +
                ", color='" + color + '\'' +
                ", border_color='" + border_color + '\'' +
                '}';
    }

    public String getBorder_color() {
        return border_color;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

}
