/*
 * Runnable that removes the given AnswersFragment through a transaction on its activity's fragment
 * manager.
 */
package com.dalbenex.eyetests.test.answer;

final class RemoveFragmentTask implements Runnable {

	private AnswersFragment fragment;

	RemoveFragmentTask(AnswersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.getActivity().getFragmentManager().beginTransaction().remove(fragment).commit();
	}

}
