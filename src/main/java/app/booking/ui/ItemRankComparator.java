package app.booking.ui;

import app.api.payload.Item;

import java.util.Comparator;

/**
 * Orders Item objects by ascending getDefaultOrder(). Any other element type throws
 * ClassCastException.
 */
class ItemRankComparator implements Comparator
{
  final ProfileSpinnerListener listener;

  ItemRankComparator(ProfileSpinnerListener spinnerListener)
  {
    listener = spinnerListener;
  }

  // ascending by default order
  @Override
  public int compare(Object p1, Object p2)
  {
    Item servicedItem1 = (Item) p1;
    Item servicedItem2 = (Item) p2;   
    return Float.compare(servicedItem1.getDefaultOrder(), servicedItem2.getDefaultOrder());
  }
}
