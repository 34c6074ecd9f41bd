/*
 * Carries fifteen string fields of a push message and lets Android pass them between components as
 * a Parcelable. The protected constructor reads a Parcel and writeToParcel fills one, both
 * touching the fields in the same fixed order. CREATOR is the entry point Android uses to rebuild
 * an instance or an array. Apart from that, the class is plain getters and setters plus a toString
 * listing every field.
 */
package com.teltaria.sendman.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageExtras implements Parcelable {

    private String pigcms_tag;
    private String tag_desc;
    private String supply_id;
    private String look_url;
    private String voice_mp3;
    private String voice_second;
    private String url;
    private String js_url;
    private String mp3_label;
    private String service_time;
    private String thank_time;
    private String rewar_dmoney;
    private String remarks;
    private String msg_content;
    private String title;

    /**
     * Reads strings back in exactly the order writeToParcel writes them, since a Parcel carries no
     * field names. Swapping two lines here, or adding a field on one side only, shifts every later
     * value into the wrong field. A string written as null reads back as null. Because this is the
     * only constructor declared, code outside the package and outside subclasses obtains instances
     * through CREATOR.
     */
    protected PushMessageExtras(Parcel in) {
        pigcms_tag = in.readString();
        tag_desc = in.readString();
        supply_id = in.readString();
        look_url = in.readString();
        voice_mp3 = in.readString();
        voice_second = in.readString();
        url = in.readString();
        js_url = in.readString();
        mp3_label = in.readString();
        service_time = in.readString();
        thank_time = in.readString();
        rewar_dmoney = in.readString();
        remarks = in.readString();
        msg_content = in.readString();
        title = in.readString();
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getThank_time() {
        return thank_time;
    }

    public void setThank_time(String thank_time) {
        this.thank_time = thank_time;
    }

    public String getRewar_dmoney() {
        return rewar_dmoney;
    }

    public void setRewar_dmoney(String rewar_dmoney) {
        this.rewar_dmoney = rewar_dmoney;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPigcms_tag() {
        return pigcms_tag;
    }

    public void setPigcms_tag(String pigcms_tag) {
        this.pigcms_tag = pigcms_tag;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public String getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    public String getLook_url() {
        return look_url;
    }

    public void setLook_url(String look_url) {
        this.look_url = look_url;
    }

    public String getVoice_mp3() {
        return voice_mp3;
    }

    public void setVoice_mp3(String voice_mp3) {
        this.voice_mp3 = voice_mp3;
    }

    public String getVoice_second() {
        return voice_second;
    }

    public void setVoice_second(String voice_second) {
        this.voice_second = voice_second;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJs_url() {
        return js_url;
    }

    public void setJs_url(String js_url) {
        this.js_url = js_url;
    }

    public String getMp3_label() {
        return mp3_label;
    }

    public void setMp3_label(String mp3_label) {
        this.mp3_label = mp3_label;
    }

    /**
     * Wraps each value in single quotes; a null field prints as 'null' with the quotes, so it
     * cannot be told apart from the text null.
     */
    @Override
    public String toString() {
        return "PushMessageExtras{" +
                "pigcms_tag='" + pigcms_tag + '\'' +
                ", tag_desc='" + tag_desc + '\'' +
                ", supply_id='" + supply_id + '\'' +
                ", look_url='" + look_url + '\'' +
                ", voice_mp3='" + voice_mp3 + '\'' +
                ", voice_second='" + voice_second + '\'' +
                ", url='" + url + '\'' +
                ", js_url='" + js_url + '\'' +
                ", mp3_label='" + mp3_label + '\'' +
                ", service_time='" + service_time + '\'' +
                ", thank_time='" + thank_time + '\'' +
                ", rewar_dmoney='" + rewar_dmoney + '\'' +
                ", remarks='" + remarks + '\'' +
                ", msg_content='" + msg_content + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The flags argument is not
     * used, since every field is written the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pigcms_tag);
        dest.writeString(tag_desc);
        dest.writeString(supply_id);
        dest.writeString(look_url);
        dest.writeString(voice_mp3);
        dest.writeString(voice_second);
        dest.writeString(url);
        dest.writeString(js_url);
        dest.writeString(mp3_label);
        dest.writeString(service_time);
        dest.writeString(thank_time);
        dest.writeString(rewar_dmoney);
        dest.writeString(remarks);
        dest.writeString(msg_content);
        dest.writeString(title);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, which is the only special content
     * this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep this
     * name and stay public static final. PushReawrdMessage also passes it to createTypedArrayList
     * to rebuild its list. newArray only allocates a null-filled array of the given size.
     */
    public static final Creator<PushMessageExtras> CREATOR = new Creator<PushMessageExtras>() {
        @Override
        public PushMessageExtras createFromParcel(Parcel in) {
            return new PushMessageExtras(in);
        }

        @Override
        public PushMessageExtras[] newArray(int size) {
            return new PushMessageExtras[size];
        }
    };
}
