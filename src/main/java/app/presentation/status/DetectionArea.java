/*
 * Pairs each detection area with a raw sound resource; StatusPresenter finds each area's player by
 * ordinal.
 */
package app.presentation.status;

import jp.co.obbenia.shuttersetting.R;

public enum DetectionArea {
	MW_AREA(R.raw.detection_sound_area_mw),
	AIR_AREA(R.raw.detection_sound_area_air),
	MW_AREA_PRE(R.raw.detection_sound_area_mw_pre_notify);

	public int soundResId;

	DetectionArea(int soundResId) {
		this.soundResId = soundResId;
	}
}
