/*
 * Contract for loading a channel list from a URL, plus a shared default ParamFactory.
 */
package app.support;

import java.util.List;

public interface ChannelSource {
    List loadChannels(String url, boolean ensureNonRestrictedUrl, boolean ensureAudioForDashHls) throws ChannelException;

    ParamFactory DEFAULT = new ParamFactory(27);
}
