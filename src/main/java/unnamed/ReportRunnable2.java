/*
 * Builds a JSON object of host, app name and package name on a worker thread and sends it as a
 * query string through an ErrorReporter with simple signing. Any exception is printed and the
 * report dropped.
 */
package unnamed;

import org.json.JSONObject;

class ReportRunnable2 implements Runnable {
    final ReportSender owner;
    final String host;
    final String appName;
    final String packageName;

    ReportRunnable2(ReportSender a_owner, String a_host, String a_name, String a_pnkgName) {
        owner = a_owner;
        host = a_host;
        appName = a_name;
        packageName = a_pnkgName;
    }

    @Override
    public void run() {
        try {
            JSONObject v_obj = new JSONObject();
            // org.json drops a key whose value is null, so a missing name or package is left out
            // of the report.
            v_obj.put("host", host);
            v_obj.put("app", appName);
            v_obj.put("package", packageName);
            String v_report_json = v_obj.toString();
            if(v_report_json != null) {
                ErrorReporter v_report = ErrorReporter.create(owner.context, "http://report.example/a/v1", new ReportCallback(this));
                v_report.setUseSimpleSign(true);
                v_report.send(QueryStringBuilder.build(v_report_json));
            }
        } catch (Exception v_exp) {
            v_exp.printStackTrace();
        }
    }
}
