/*
 * Shows an article in a WebView, loaded by POSTing the repository's request parameters to a URL
 * read from Firebase Remote Config under "tmurl", with a medium-rectangle ad above it. The ad unit
 * ID comes from the repository's ad config and falls back to a string resource; the ad is
 * requested only when ads are enabled. A WebViewClient flags main-frame load errors and, once the
 * page finishes, replaces it with an error message.
 */
package f2;

import a2.AdConfig;
import a2.AppRepository;
import a2.AppRepositoryKey;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobilesoft.MeteoMaroc;
import com.mobilesoft.senegalweather.R;

import g2.ServiceLocator;

import java.util.List;
import java.util.Map;

public class ArticleFragment extends Fragment {
    private WebView webView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_webview, container, false);


        final AppRepository repository = (AppRepository) ServiceLocator.getService(AppRepositoryKey.class.getName());



        AdView adView = new AdView(MeteoMaroc.getAppContext());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        AdConfig adConfig = repository.getAdConfig();

        // Uses the resource ID when there is no config, or when the config's ID is null or empty.
        if (adConfig == null || adConfig.getAdUnitId() == null || "".equals(adConfig.getAdUnitId())) {
            adView.setAdUnitId(getString(R.string.ad_article_top_rectangle_bloc_id_admob));
        } else {
            adView.setAdUnitId(adConfig.getAdUnitId());

        }

        FrameLayout adContainer = view.findViewById(R.id.adviewLayout);
        adContainer.addView(adView);
        adContainer.setBackground(null);


        // With ads disabled, the ad view stays in the layout but is hidden, and no ad request is
        // made.
        if (!repository.isAdEnabled()) {
            adView.setVisibility(View.GONE);
        } else
            adView.loadAd(repository.getAdRequest());


        webView = view.findViewById(R.id.webview);

        // This is a one-element array so the anonymous client can set it. onReceivedError sets it
        // for the main frame, and onPageFinished then clears it and replaces the page with an error
        // message.
        final boolean[] error = {false};
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (error[0]) {
                    error[0] = false;
                    String text = "<html><body><h2>" + ArticleFragment.this.getString(R.string.error_article) + "</h2></body></html>";
                    // Loading this error HTML triggers onPageFinished again; the flag was cleared
                    // first, so that second call does nothing.
                    view.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                }

            }

            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError resourceError) {
                // Errors for sub-resources such as images are ignored; only a main-frame failure
                // brings up the error page.
                if (request.isForMainFrame()) {
                    error[0] = true;
                }
            }

        });
        // Builds a form body with one encoded key=value pair per value, joined by '&'. For example
        // {a:[1,2], b:[3]} gives "a=1&a=2&b=3".
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, List<String>> stringListEntry : repository.getRequestParams().entrySet()) {
            String key = stringListEntry.getKey();
            for (String value : stringListEntry.getValue()) {
                if (postData.length() > 0) {
                    postData.append("&");
                }
                postData.append(Uri.encode(key));
                postData.append("=");
                postData.append(Uri.encode(value));
            }
        }

        String postparams = postData.toString();

        FirebaseRemoteConfig fbRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Uri.encode output and the separators are ASCII, so the default-charset bytes match the
        // string exactly.
        webView.postUrl(fbRemoteConfig.getString("tmurl"), postparams.getBytes());


        return view;
    }

}
