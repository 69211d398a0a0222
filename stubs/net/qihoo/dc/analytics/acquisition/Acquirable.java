// Stand-in for net.qihoo.dc.analytics.acquisition.Acquirable: a piece of collected data.
package net.qihoo.dc.analytics.acquisition;

public interface Acquirable {
}
