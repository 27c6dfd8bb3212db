/*
 * Wires the invoice-title row holder to its four child views by id and clears them again on
 * unbind. unbind may run once per binding; a second call throws.
 */
package com.nortalor.taiyuangas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalor.taiyuangas.R;

public class InvoiceChooseTitleAdapter$ViewHolder_ViewBinding implements Unbinder
{
	private InvoiceChooseTitleAdapter.ViewHolder target;
	
	public InvoiceChooseTitleAdapter$ViewHolder_ViewBinding( InvoiceChooseTitleAdapter.ViewHolder target, View source )
	{
		this.target = target;
		
		// Each lookup throws when the id is missing from source or the view has another class, and
		// it puts the quoted field name into that error.
		target.companyNameTv = Utils.findRequiredViewAsType( source, R.id.companyName, "field 'companyNameTv'", TextView.class);
		target.typeTv = Utils.findRequiredViewAsType( source, R.id.titleType, "field 'typeTv'", TextView.class);
		target.infoIv = Utils.findRequiredViewAsType( source, R.id.titleInfo, "field 'infoIv'", ImageView.class);
		target.selectedIv = Utils.findRequiredViewAsType( source, R.id.selected, "field 'selectedIv'", ImageView.class);
	}
	
	@Override
	public void unbind()
	{
		InvoiceChooseTitleAdapter.ViewHolder target = this.target;
		if ( target == null )
			throw new IllegalStateException( "Bindings already cleared." );
		// Clearing target before the fields makes a second unbind fail fast, because it then finds
		// null and throws.
		this.target = null;
		
		
		target.companyNameTv = null;
		target.typeTv = null;
		target.infoIv = null;
		target.selectedIv = null;
	}
}
