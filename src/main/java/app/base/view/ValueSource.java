/*
 * Exposes a primary and a secondary OutputSettings through two getters.
 */
package app.base.view;

import app.device.config.OutputSettings;

/**
 * OutputSettings を提供するインターフェース
 */
public interface ValueSource {
    OutputSettings getPrimaryValues();
    OutputSettings getSecondaryValues();
}
