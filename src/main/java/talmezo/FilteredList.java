/*
 * A List that forwards every call to a wrapped list but can refuse some additions. Only
 * add(Object) filters. While the camera filter conditions in CameraStudio and CamCommand hold, it
 * drops a ds element whose e flag is true and whose c is zero, and returns false. Indexed add,
 * addAll and set reach the delegate unfiltered. Iterators and sublists are the delegate's own, so
 * changes made through them go straight to it.
 */
package talmezo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.ds;

public class FilteredList implements List {

    private List delegate;

    public FilteredList(List delegate) {
        this.delegate = delegate;
    }

    public int size() {
        return delegate.size();
    }

    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    public boolean contains(Object o) {
        return delegate.contains(o);
    }

    public Iterator iterator() {
        return delegate.iterator();
    }

    public Object[] toArray() {
        return delegate.toArray();
    }

    public Object[] toArray(Object[] a) {
        return delegate.toArray(a);
    }

    public boolean add(Object o) {
        // && binds tighter than ||, so this holds when filterForced is set. It also holds when
        // filterEnabled is set and either rendering is on, or travelling is on with splineActive
        // set and hasTarget clear.
        if (
                (CameraStudio.filterForced
                 || CameraStudio.filterEnabled
                 && (CamCommand.isRendering()
                 || (CamCommand.isTravelling() && CameraStudio.splineActive && ! CameraStudio.hasTarget)
                    )
                )
                && o instanceof ds
           ) {
            ds position = (ds)o;
            // A rejected element leaves the delegate unchanged, and the caller sees false.
            if (position.e && position.c == 0) {
                return false;
            }
        }
        return delegate.add(o);
    }

    public void add(int index, Object element) {
        delegate.add(index, element);
    }

    public boolean addAll(Collection c) {
        return delegate.addAll(c);
    }
    
    public boolean addAll(int index, Collection c) {
        return delegate.addAll(index, c);
    }

    public boolean remove(Object o) {
        return delegate.remove(o);
    }

    public Object remove(int index) {
        return delegate.remove(index);
    }

    public boolean removeAll(Collection c) {
        return delegate.removeAll(c);
    }

    public boolean containsAll(Collection c) {
        return delegate.containsAll(c);
    }

    public boolean retainAll(Collection c) {
        return delegate.retainAll(c); 
    }

    public void clear() {
        delegate.clear();
    }

    public Object get(int index) {
        return delegate.get(index);
    }

    public Object set(int index, Object element) {
        return delegate.set(index, element);
    }

    public int indexOf(Object o) {
        return delegate.indexOf(o);
    }

    public int lastIndexOf(Object o) {
        return delegate.lastIndexOf(o);
    }

    public ListIterator listIterator() {
        return delegate.listIterator();
    }

    public ListIterator listIterator(int index) {
        return delegate.listIterator(index);
    }

    public List subList(int fromIndex, int toIndex) {
        return delegate.subList(fromIndex, toIndex);
    }
}
