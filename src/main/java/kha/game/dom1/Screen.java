/*
 * Shows each string of the list in a list_single row. A row is inflated only when no recycled view
 * is given, and its ItemHolder is kept in the view's tag. The holder field ends up pointing at the
 * holder of the last row bound, and that is the one id() reads.
 */
package kha.game.dom1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import kha.game.domino.R;

public class Screen extends ArrayAdapter<String>{
	private final Activity context;
	    private final List<String> web;
	    private final Integer imageId;
	    ItemHolder holder;
	    boolean isSelected=false;
	    public int id()
		{
			return holder.bt.getId();
		}
	    public Screen(Activity context,List<String> webi,Integer imageid) {
	        super(context, R.layout.list_single,webi);
	        this.context = context;
	        this.web=webi;
	        this.imageId=imageid;
	    }
	    @Override
	    public long getItemId(int position) {
	      // The row position doubles as the item id.
	      return position;
	    }
	    
	
	
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
	        View rowView=view;
	        // A recycled view already carries its holder in its tag, so only new rows search for
	        // the text view.
	        if(view==null)
	        {
	        LayoutInflater inflater = context.getLayoutInflater();
	        		
	            rowView = inflater.inflate(R.layout.list_single, null);
	        
	        
	             holder = new ItemHolder(rowView);
	             rowView.setTag(holder);
	        }
	        else
	             holder = (ItemHolder) rowView.getTag();
	        
	
	            holder.tv.setText(web.get(position));
	          
	
	        return rowView;};
	
	}
