/*
 * Removes the given answer fragment through its activity's fragment manager; AnswerFragment posts
 * it 200 ms after a tap.
 */
package com.dalbenex.eyetests.test.visualacuity;

final class RemoveFragmentTask implements Runnable {
    private AnswerFragment fragment;

    RemoveFragmentTask(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getActivity().getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
