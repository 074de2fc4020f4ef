/*
 * Default page behaviour: non-modal, the menu as the next page, and empty command and update
 * hooks. getNext reads the static QuizView.menu at the time of the call, so it returns null until
 * a menu is assigned.
 */
package com.RenvoBex.Quizer_Dogs.quiz;

import com.RenvoBex.Quizer_Dogs.QuizView;
import ui.View2D;
import ui.list.ObjectList;

/**
 * Base for menu pages. It is non-modal unless a subclass overrides isModal.
 */
public class Page extends ObjectList {
	public Page(View2D v) {
		super(v);
	}

	public boolean isModal() {
		return false;
	}

	/**
	 * No page here overrides this, so the next screen is always QuizView.menu.
	 */
	public Page getNext() {
		return QuizView.menu;
	}

	public void onCommand(int commandId) {
	}

	public void update(float seconds) {
	}
}
