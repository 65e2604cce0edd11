// Stand-in for the minified event channel: one LiveData per key. Senders post with setValue/postValue;
// b(owner, observer) observes the channel for the owner's lifecycle.
package z2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class a_2<T> extends MutableLiveData<T> {
    private static final Map<String, a_2<?>> CHANNELS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> a_2<T> a(String key) {
        a_2<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new a_2<T>();
            CHANNELS.put(key, channel);
        }
        return (a_2<T>) channel;
    }

    public void b(LifecycleOwner owner, Observer<T> observer) {
        observe(owner, observer);
    }
}
