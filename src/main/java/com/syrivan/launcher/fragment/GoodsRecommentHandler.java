/*
 * Runs on a handler that holds its GoodsRecomment through WeakHandler. Message code 65537 loads
 * related items for the owner's detailId, and any other code is ignored.
 */
package com.syrivan.launcher.fragment;

import android.os.Message;

import com.syrivan.util.WeakHandler;

class GoodsRecommentHandler extends WeakHandler<GoodsRecomment> {

	final GoodsRecomment owner;

	GoodsRecommentHandler(GoodsRecomment owner, GoodsRecomment reference) {
		super(reference);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 65537:
			getReference().loadRelated(owner.detailId);
			break;
		}
	}
}
