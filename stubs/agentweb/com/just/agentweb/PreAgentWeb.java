// Stand-in for the AgentWeb library's com.just.agentweb.PreAgentWeb (that library is not served):
// the built web view waiting for its first url.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Adds the web view to its parent. */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.getWebCreator().create();
            ready = true;
        }
        return this;
    }

    /** Loads the url (nothing for a null or empty one) and returns the AgentWeb. */
    public AgentWeb go(String url) {
        ready();
        if (url != null && !url.isEmpty()) {
            agentWeb.getWebCreator().getWebView().loadUrl(url);
        }
        return agentWeb;
    }
}
