// Stand-in for the tracing statistics SDK (tracing.statistics.core.model.ResData), which no registry
// serves: one resource's load timings on a web page.
package tracing.statistics.core.model;

public class ResData extends FieldsRecord {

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
}
