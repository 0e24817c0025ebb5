/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.media.contract;

public interface SelectionMarker {
}
