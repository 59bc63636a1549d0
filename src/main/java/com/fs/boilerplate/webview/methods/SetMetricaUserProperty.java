/*
 * Web page bridge call that reports one user property to the stat repository, picking the report
 * by the property name and by value's JSON type.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class SetMetricaUserProperty extends FsWebViewMethod {
    @Inject
    StatRepository statRepository;

    public SetMetricaUserProperty() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Without either key nothing is reported; a JSON null value still counts as present.
        if (!params.has("name") || !params.has("value")) {
            return;
        }

        String name = params.optString("name");
        Object value = params.opt("value");

        if ("gender".equals(name)) {
            // Only the exact text male reports true; "Male" reports false.
            statRepository.metricaReportUserGender("male".equals(String.valueOf(value)));
        } else if ("age".equals(name)) {
            // optInt also parses numeric strings: "25" gives 25, unparsable text gives 0.
            statRepository.metricaReportUserAge(params.optInt("value"));
        } else if (value instanceof Number) {
            // Fractions are truncated: 3.9 reports 3.
            statRepository.metricaReportUserProperty(name, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            statRepository.metricaReportUserProperty(name, (Boolean) value);
        } else {
            statRepository.metricaReportUserProperty(name, String.valueOf(value));
        }
    }
}
