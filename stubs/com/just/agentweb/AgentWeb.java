// Stand-in for the AgentWeb web-view library, which no registry here serves: a plain WebView, put into the parent
// or, where that is null, made the activity's content view, that loads the address. No progress bar is shown.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final Activity activity;
    private final WebView webView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        if (parent == null) {
            activity.setContentView(webView, layoutParams);
        } else {
            parent.addView(webView, layoutParams);
        }
        return this;
    }

    /**
     * Does nothing; this stub shows no progress bar.
     */
    public AgentWeb closeIndicator() {
        return this;
    }

    public AgentWeb createAgentWeb() {
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }
}
