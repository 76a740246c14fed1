/*
 * Contract for objects that supply a Flag and a HeatMapState payload.
 */
package app.model;

public interface Source {
    Flag getFlag();

    HeatMapState getPayload();
}
