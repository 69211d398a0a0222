package unnamed;

/**
 * The radio (cell) surroundings a location was computed from, kept on QHLocation.
 */
public class RadioInfo {
}
