package app.events4;

import androidx.lifecycle.MutableLiveData;
import app.model.MessagesRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Лямбда-класс, реализующий интерфейс Function1<MessagesRequest, Unit>
public final class LiveDataUpdater extends Lambda<Unit> implements Function1<MessagesRequest, Unit> {

    // Ссылка на объект, содержащий ленивое поле LiveData
    public final ChatRepository2 liveDataLazy;

    /**
     * The holder's lazy value is read only when invoke runs, not at construction.
     */
    public LiveDataUpdater(ChatRepository2 liveDataLazy) {
        super(1); // Указываем, что принимаем 1 параметр
        this.liveDataLazy = liveDataLazy;
    }

    /**
     * Each call reads messagesLazy and passes the request to l on the returned object. The first
     * call forces the lazy value to be created.
     */
    @Override
    public Unit invoke(MessagesRequest request) {
        // Получаем LiveData из Lazy-поля messagesLazy
        MutableLiveData<MessagesRequest> lazy = (MutableLiveData<MessagesRequest>) this.liveDataLazy.messagesLazy.getValue();

        // Устанавливаем значение в LiveData
        lazy.postValue(request);

        // Возвращаем Unit, как требует Function1
        return Unit.INSTANCE;
    }
}
