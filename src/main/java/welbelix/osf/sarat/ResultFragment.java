/*
 * After a login check, shows the server's output page for the current request in a WebView.
 * JavaScript, DOM storage and extra windows are enabled, and the page is laid out against a wide
 * viewport in overview mode. The request id comes from SessionManagement.
 */
package welbelix.osf.sarat;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

//Getting Final Outcome for the request in a WebView - Model Output displayed in a Webpage
public class ResultFragment extends Fragment {
    private WebView resultWV;
    private SessionManagement sessionManagement=null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sessionManagement = new SessionManagement(getActivity().getApplicationContext());
        // As in the other screens, a failed check only starts the welcome screen; this method
        // still builds the view and loads the page.
        sessionManagement.checkLogin();

        View viewres = inflater.inflate(R.layout.fragment_result, container, false);
        resultWV = (WebView) viewres.findViewById(R.id.webViewForResult);

        WebSettings webSettings = resultWV.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        resultWV.setInitialScale(1);
        resultWV.getSettings().setJavaScriptEnabled(true);
        resultWV.getSettings().setLoadWithOverviewMode(true);
        resultWV.getSettings().setUseWideViewPort(true);
        resultWV.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Scroll bars are drawn over the content instead of taking layout space, and they stay
        // visible instead of fading.
        resultWV.setScrollbarFadingEnabled(false);
        resultWV.getSettings().setJavaScriptEnabled(true);

        // The id is sent as a query parameter: for a stored id of 42 the address ends in
        // OutputForApp.jsp?request_id=42. With no stored id, getRequestID returns -999 and that is
        // sent as is.
        resultWV.loadUrl(WebService.serverUrl() + "OutputForApp.jsp?request_id=" + String.valueOf(sessionManagement.getRequestID()).trim());
        return viewres;
    }


}
