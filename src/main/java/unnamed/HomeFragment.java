package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The home tab: the server's banners, then a tile for each service screen.
 */
public class HomeFragment extends Fragment implements ResponseListener {

    public static final String TAG = HomeFragment.class.getSimpleName();
    public SessionPrefs session;
    public LinearLayout bannerLayout, tileLayout;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        session = new SessionPrefs(getContext().getApplicationContext());
        bannerLayout = view.findViewById(R.id.banners);
        tileLayout = view.findViewById(R.id.tiles);
        try {
            Map<String, String> params = new HashMap<>();
            params.put(session.getApiParam(), session.getApiToken());
            params.put(session.getFormatParam(), session.getJsonFileParam());
            BannerLoader.getInstance(getContext().getApplicationContext()).sendBannerRequest(this,
                    session.getDomain() + session.getV5() + session.getUserGetSlider(), params);
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return view;
    }

    @Override
    public void onResult(String code, String message) {
        // "899" means DownlineStore.banners holds the new list; a view that is gone by then is
        // left alone.
        if (code.equals("899") && getView() != null) {
            bannerLayout.removeAllViews();
            for (Banner banner : DownlineStore.banners) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setContentDescription(banner.imageUrl);
                bannerLayout.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                ImageLoaderHelper.loadImage(image, banner.imageUrl, null);
            }
        }
    }
}
