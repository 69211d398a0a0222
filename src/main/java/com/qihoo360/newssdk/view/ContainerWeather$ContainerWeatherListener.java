package com.qihoo360.newssdk.view;

/**
 * Told when the user goes to pick another city from the weather header.
 */
public interface ContainerWeather$ContainerWeatherListener {
    void onSelectCity();
}
