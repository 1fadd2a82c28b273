// Stand-in for the tracing statistics SDK (tracing.statistics.core.model.RequestRecord), which no registry
// serves: a web page's load with its resources and script requests.
package tracing.statistics.core.model;

import java.util.List;

public class RequestRecord extends FieldsRecord {

    public PageData pageData;
    public List<ResData> resDataList;
    public List<AjaxData> ajaxDataList;
}
