package app.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

// Never supplies an adapter, so Gson falls back to its defaults.
public final class NullTypeAdapterFactory implements TypeAdapterFactory
{
	public NullTypeAdapterFactory() {
		super();
	}

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
	{
		return null;
	}
	
}
