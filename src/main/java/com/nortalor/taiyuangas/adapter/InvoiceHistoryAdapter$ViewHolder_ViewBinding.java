/*
 * Connects the invoice-history row holder to its five text views by id and releases them on
 * unbind, which may run once.
 */
package com.nortalor.taiyuangas.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class InvoiceHistoryAdapter$ViewHolder_ViewBinding implements Unbinder
{
	private InvoiceHistoryAdapter.ViewHolder target;
	
	public InvoiceHistoryAdapter$ViewHolder_ViewBinding( InvoiceHistoryAdapter.ViewHolder target, View source )
	{
		this.target = target;
		
		// Throws if the id is absent from source or the view is not a TextView, naming the field
		// from the quoted string.
		target.dateTv = Utils.findRequiredViewAsType( source, R.id.item_invoice_history_date_tv, "field 'dateTv'", TextView.class);
		target.stateTv = Utils.findRequiredViewAsType( source, R.id.item_invoice_history_state_tv, "field 'stateTv'", TextView.class);
		target.typeTv = Utils.findRequiredViewAsType( source, R.id.item_invoice_history_type_tv, "field 'typeTv'", TextView.class);
		target.contentTv = Utils.findRequiredViewAsType( source, R.id.item_invoice_history_content_tv, "field 'contentTv'", TextView.class);
		target.payMoneyTv = Utils.findRequiredViewAsType( source, R.id.item_invoice_history_payMoney_tv, "field 'payMoneyTv'", TextView.class);
	}
	
	@Override
	public void unbind()
	{
		// Copies target into a local before clearing this.target, so the fields can still be
		// nulled; a second unbind sees null and throws.
		InvoiceHistoryAdapter.ViewHolder target = this.target;
		if ( target == null )
			throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;
		
		
		target.dateTv = null;
		target.stateTv = null;
		target.typeTv = null;
		target.contentTv = null;
		target.payMoneyTv = null;
	}
}
