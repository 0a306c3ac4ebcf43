/*
 * Checks the article screen MainActivity shows after a city is chosen, reached by clicking the
 * picker's marker and idling the main looper. A WebView shadow records what postUrl is given
 * instead of loading it, and the AdView used here keeps its unit id, size and loaded request in
 * fields. The repository comes from the ServiceLocator, so a test can change its ad settings
 * before opening the article.
 */
package f2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a2.AdConfig;
import a2.AppRepository;
import a2.AppRepositoryKey;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.mobilesoft.MainActivity;
import com.mobilesoft.senegalweather.R;

import app.citypicker.CitySelectFragment;
import g2.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArticleFragmentTest.PostShadow.class)
public class ArticleFragmentTest {

    /** Records what the WebView is posted. */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        /**
         * The last URL and body posted; both are null if postUrl never ran.
         */
        String url;
        byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Kept instead of loaded, so nothing reaches the network.
            this.url = url;
            this.body = postData;
        }
    }

    /**
     * The repository the fragment reads, so settings changed here reach the article.
     */
    private final AppRepository repository = (AppRepository) ServiceLocator.getService(AppRepositoryKey.class.getName());

    /** The user picks the city at the marker; the main screen shows the article. */
    private View openArticle() {
        System.setProperty("tmurl", "http://localhost/article");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GoogleMap map = ((CitySelectFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).googleMap;
        // Clicking the marker chooses its city, which in MainActivity leads to the article.
        map.markerClickListener.onMarkerClick(map.markers.get(0));
        // The swap happens on the main looper, so the looper is idled before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    private static AdView ad(View article) {
        // The ad is the first child of the adviewLayout container.
        return (AdView) ((ViewGroup) article.findViewById(R.id.adviewLayout)).getChildAt(0);
    }

    @Test
    public void theArticleIsPostedBelowARectangleAd() {
        View article = openArticle();

        AdView ad = ad(article);
        // With no AdConfig set, the unit id comes from a string resource.
        assertEquals(article.getContext().getString(R.string.ad_article_top_rectangle_bloc_id_admob), ad.adUnitId);
        assertSame(AdSize.MEDIUM_RECTANGLE, ad.adSize);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The repository's one shared request, not a fresh one.
        assertSame(repository.getAdRequest(), ad.loadedRequest);

        WebView webView = article.findViewById(R.id.webview);
        PostShadow post = Shadow.extract(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://localhost/article", post.url);
        // A form-encoded UTF-8 body in getRequestParams order; the name is the marker's
        // select-location title, ';' becomes %3B and spaces become %20.
        assertEquals("city=Select%20a%20location%20on%20the%20map&coordinates=13.7%3B-16.22",
                new String(post.body, StandardCharsets.UTF_8));
    }

    @Test
    public void theConfiguredAdUnitIsUsedAndAdsOffHideTheAd() {
        repository.setAdConfig(new AdConfig("ca-app-pub-1111111111111111/2222222222"));
        repository.setAdEnabled(false);

        AdView ad = ad(openArticle());

        assertEquals("ca-app-pub-1111111111111111/2222222222", ad.adUnitId);
        // With ads off, the view stays in the layout but is GONE, and no request is loaded.
        assertEquals(View.GONE, ad.getVisibility());
        assertNull(ad.loadedRequest);
    }

    @Test
    public void aLoadErrorReplacesThePageWithTheErrorText() {
        View article = openArticle();
        WebView webView = article.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A failed subresource, not the main frame, leaves the page as it is.
        client.onReceivedError(webView, request(false), null); // an image of the page
        client.onPageFinished(webView, "http://localhost/article");
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());

        // A main-frame failure makes the next page finish load the error text instead.
        client.onReceivedError(webView, request(true), null);
        client.onPageFinished(webView, "http://localhost/article");
        var errorPage = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertTrue(errorPage.data.contains(article.getContext().getString(R.string.error_article)));
        // The error page's own finish, with a null URL, must not load it again.
        client.onPageFinished(webView, null); // the error page is shown
        assertSame(errorPage, shadowOf(webView).getLastLoadDataWithBaseURL());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Every proxy method returns mainFrame, so isForMainFrame reports it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }
}
