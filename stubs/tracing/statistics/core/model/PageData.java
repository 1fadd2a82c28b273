// Stand-in for the tracing statistics SDK (tracing.statistics.core.model.PageData), which no registry
// serves: a web page's load timings (the page script's timing fields in order).
package tracing.statistics.core.model;

public class PageData extends FieldsRecord {

    public String sessionId;
    public String pageId;
    public String pageUrl;
    public String recordKey;
    public String timing0;
    public String timing1;
    public String timing2;
    public String timing3;
    public String timing4;
    public String timing5;
    public String timing6;
    public String timing7;
    public String timing8;
    public String timing9;
    public String timing10;
    public String timing11;
    public String timing12;
    public String timing13;
    public String timing14;
    public String timing15;
    public String timing16;
    public String timing17;
    public String timing18;
    public String timing19;
    public String timing20;
    public String timing21;
}
