// Stand-in for the KS content SDK's tube record: public fields, filled from stubs/resources/ks_tubes.json.
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {
    public long tubeId;
    public String tubeName;
    public String coverUrl;
    public boolean isFinished;
    public int totalEpisodeCount;
    public String secondChannelName;
    public String authorId;
    public String authorName;
}
