/*
 * Ties one source to its combiner: results go to the combiner's onSourceResult along with that
 * source, and the ids are read from the combiner's public fields at the time of each call.
 */
package unnamed;

import java.util.List;

class CombinerSourceCallback extends AdSourceCallback {
    final AdSource source;
    final AdResponseCombiner2 combiner;

    CombinerSourceCallback(AdSource source, AdResponseCombiner2 combiner) {
        this.source = source;
        this.combiner = combiner;
    }

    @Override
    public void onResult(String resultJson, List<AdTemplateBase> adItems) {
        combiner.onSourceResult(source, resultJson, adItems);
    }

    @Override
    public String getSessionId() {
        return combiner.sessionId;
    }

    @Override
    public String getSpaceId() {
        return combiner.spaceId;
    }
}
