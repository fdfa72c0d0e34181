// Stand-in for the DP content SDK's drama record: public fields (filled from stubs/resources/dp_dramas.json) and fluent setters.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public int status;
    public int total;
    public int current;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;

    public DPDrama id(long id) { this.id = id; return this; }
    public DPDrama title(String title) { this.title = title; return this; }
    public DPDrama coverImage(String coverImage) { this.coverImage = coverImage; return this; }
    public DPDrama status(int status) { this.status = status; return this; }
    public DPDrama total(int total) { this.total = total; return this; }
    public DPDrama current(int current) { this.current = current; return this; }
    public DPDrama type(String type) { this.type = type; return this; }
    public DPDrama desc(String desc) { this.desc = desc; return this; }
    public DPDrama scriptName(String scriptName) { this.scriptName = scriptName; return this; }
    public DPDrama scriptAuthor(String scriptAuthor) { this.scriptAuthor = scriptAuthor; return this; }
}
