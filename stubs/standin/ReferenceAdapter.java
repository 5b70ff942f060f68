// Stand-in for a partner ad network's adapter, a plug-in outside this code that the mediation
// part finds through java.util.ServiceLoader. It plays the partner "reference" that the stand-in
// server's config lists: it fills the partner placements that its settings name.
package standin;

import android.util.Log;

import com.chartboost.helium.ad.AdError;
import com.chartboost.helium.bidding.Bid;
import com.chartboost.helium.partner.Ad;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ReferenceAdapter extends Ad {
    // loaded bids by partner placement
    private final Map<String, Bid> loaded = new ConcurrentHashMap<>();
    private Set<String> placements = new HashSet<>();
    private PartnerListener listener;
    private Integer consent;

    public ReferenceAdapter() {
        super("reference", new HashSet<>(Arrays.asList(0, 1)));
    }

    @Override
    public void setUp(Map<String, String> settings, PartnerListener listener, Integer consent) {
        this.placements = new HashSet<>(Arrays.asList(settings.get("placements").split(",")));
        this.listener = listener;
        this.consent = consent;
    }

    @Override
    public boolean isReady() {
        return listener != null;
    }

    @Override
    public boolean isCached(Bid bid) {
        return loaded.containsKey(bid.partnerPlacement);
    }

    @Override
    public void load(Bid bid) {
        // Fill is decided at once with no network request: only placements in the comma-separated
        // placements setting fill, others get error code 6, and show consumes the loaded bid, so a
        // second show gives code 8.
        if (placements.contains(bid.partnerPlacement)) {
            loaded.put(bid.partnerPlacement, bid);
            listener.onBidResult(bid, null);
        } else {
            listener.onBidResult(bid, new AdError("No fill for " + bid.partnerPlacement, 6));
        }
    }

    @Override
    public void show(Bid bid) {
        if (loaded.remove(bid.partnerPlacement) == null) {
            listener.onBidResult(bid, new AdError("Nothing loaded for " + bid.partnerPlacement, 8));
        } else {
            Log.i("ReferenceAdapter", "showing " + bid.partnerPlacement + ": " + bid.adm);
            listener.onBidResult(bid, null);
        }
    }

    @Override
    public String getInfo(String info) {
        switch (info) {
            case "version":
                return "1.0.0";
            case "consent":
                return String.valueOf(consent);
            default:
                return "";
        }
    }

    @Override
    public void setUserConsent(Integer consent) {
        this.consent = consent;
    }
}
