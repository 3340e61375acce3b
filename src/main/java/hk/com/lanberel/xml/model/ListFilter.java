/*
 * Defines a filter callback, a lazily built default filter that drops OrderValidity entries whose
 * value is "GTW", and two helpers that copy a list or an array while leaving out the elements the
 * filter flags. The helpers build a new list and leave their input unchanged.
 */
package hk.com.lanberel.xml.model;

import app.quote.util.OrderValidity;

import java.util.ArrayList;

public class ListFilter
{
    /**
     * Created on the first call to getDefault and reused after that.
     */
    private static ListFilterInterface defaultListFilter;
    
    public interface ListFilterInterface
    {
        boolean shouldFilter(Object o);
    }

    public static ListFilterInterface getDefault()
    {
        if (defaultListFilter == null)
        {
            defaultListFilter = new ListFilterInterface()
            {
                @Override
                public boolean shouldFilter(Object o)
                {
                    // An object that is not an OrderValidity, or whose value is null, raises an
                    // exception here that is caught, so that object is kept.
                    try
                    {
                        OrderValidity ov = (OrderValidity) o;
                        if (ov.value.equals("GTW"))
                        {
                            return true;
                        }
                    }
                    catch (Throwable e)
                    {
                    }

                    return false;
                }
            };
        }
        return defaultListFilter;
    }

    public static <T> ArrayList<T> filterArray(ArrayList<T> in, ListFilterInterface f)
    {
        ArrayList<T> copy = new ArrayList<T>();
        // Errors are swallowed: a null list gives an empty result, and an exception from the
        // filter returns only the elements copied before it.
        try
        {
            for (int i = 0; i < in.size(); i++)
            {
                T o = in.get(i);
                if (!f.shouldFilter(o))
                {
                    copy.add(o);
                }
            }
        }
        catch (Throwable t)
        {

        }
        return copy;
    }
    
    public static <T> ArrayList<T> filterArray(T[] in, ListFilterInterface f)
    {
        ArrayList<T> copy = new ArrayList<T>();
        // Same as the list version; a null array gives an empty list.
        try
        {
            for (int i = 0; i < in.length; i++)
            {
                T o = in[i];
                if (!f.shouldFilter(o))
                {
                    copy.add(o);
                }
            }
        }
        catch (Throwable t)
        {

        }
        return copy;
    }
}
