/*
 * Empty class; ChargingParticle's public constructor takes one and does not use it.
 */
package unnamed;

public class ChargingPlaceholder
{
}
