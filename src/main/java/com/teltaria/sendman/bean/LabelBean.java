package com.teltaria.sendman.bean;

/**
 * Styling data for one order label: its text, two colour strings and a border flag. OrderBean
 * keeps a list of these under labels.
 */
public class LabelBean {
    private String txt;//标签文字


    /**
     * Colours may arrive as empty strings, as in the sample label, and are stored without checks.
     */
    private String  background;//背景色
    private String font_color;//字体颜色
    private boolean with_border;//是否有边框颜色

    public boolean isWith_border() {
        return with_border;
    }

    public void setWith_border(boolean with_border) {
        this.with_border = with_border;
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
