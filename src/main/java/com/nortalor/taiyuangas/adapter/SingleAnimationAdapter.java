package com.nortalor.taiyuangas.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;

/**
 * An {@link AnimationAdapter} that animates each item with a single {@link Animator}.
 */
public abstract class SingleAnimationAdapter extends AnimationAdapter {

	/**
	 * Create a new {@link SingleAnimationAdapter}.
	 *
	 * @param baseAdapter the {@link BaseAdapter} which represents the list.
	 */
	public SingleAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	/**
	 * Supplies the one animator used for the given item view.
	 */
	protected abstract Animator getAnimator(ViewGroup parent, View view);

	/** {@inheritDoc} */
	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		// Wraps that animator in a one-element array.
		return new Animator[] { getAnimator(parent, view) };
	}

}
