/*
 * Handler contract: decode one DATA payload, report accepted types, match STOMP paths.
 */
package app.voip.signal;

public interface EventDecoder<DATA> extends ua.naiksoftware.stomp.pathmatcher.PathMatcher {

    void decode(DATA data);

    boolean accepts(int type);

}
