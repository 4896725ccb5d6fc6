/*
 * Routes clicks in the program detail area to subscribe, open program detail or open track detail.
 * Any click that arrives while the fragment's isHandlingClick flag is set is skipped.
 */
package com.baidu.music.lebo.ui.player;

class ProgramDetailClickListener implements ProgramDetailClickListener2 {
	final PlayerFragmentNew fragment;

	ProgramDetailClickListener(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgramDetailClick(ProgramDetailView.ClickType clickType) {
		if (!fragment.isHandlingClick) {
			fragment.isHandlingClick = true;
			switch (clickType) {
			case SUBSCRIBE:
				fragment.collectProgram();
				break;
			case DETAIL:
				fragment.openProgramDetail();
				break;
			case TRACK_DETAIL:
				fragment.openTrackDetail();
				break;
			}

			fragment.isHandlingClick = false;
		}
	}
}
