// Stand-in for the tracing statistics SDK (tracing.statistics.core.model.AjaxData), which no registry
// serves: one script request on a web page and its timings.
package tracing.statistics.core.model;

public class AjaxData extends FieldsRecord {

    public String sessionId;
    public String pageId;
    public String pageUrl;
    public String recordKey;
    public String requestUrl;
    public String httpStatusCode;
    public String timing1;
    public String timing2;
    public String timing3;
    public String timing4;
    public String timing6;
}
