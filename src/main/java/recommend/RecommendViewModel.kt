package recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Topic
import app.model2.User
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class RecommendViewModel(private val noteRepository: TopicNoteRepository, private val userRepository: AccountRepository) : ViewModel() {
    /**
     * Selections are kept by mutating isSelected on these items, not by setting a new list value.
     */
    val topics = MutableLiveData(listOf(
            RecommendTopic("每日计划", "设定每天要完成的事情，争取当天都做完，不用太多，三两件即可"),
            RecommendTopic("绝不忘记的备忘录", "一些不能忘记却很容易忘记的零散记忆，可以记录在这里"),
            RecommendTopic("我的日记本", "诉说心事，记录每一天的心情与天气"),
            RecommendTopic("我们的纪念", "用图片、用文字记下我与TA之间的每一个故事"),
            RecommendTopic("种草清单", "想买的衣服，要看的电影，想吃的美食...快到清单里来"),
            RecommendTopic("说走就走的旅游攻略", "策划旅游，要去的地，都收集在这里"),
            RecommendTopic("萌娃养成记", "记录宝宝成长，记录每一次的小进步"),
            RecommendTopic("我的证件照", "身份证、学生证、驾驶证、护照...需要的时候轻松找到"),
            RecommendTopic("好文摘录", "记录下美好的文字，保留多一份触动"),
            RecommendTopic("不能说的秘密", "有些秘密，只写给自己看")
    ));

    /**
     * Gives an empty list when topics has no value or nothing is selected; each topic takes the
     * recommendation's name and user.id.
     */
    fun buildNotesFromSelected(user: User): List<Topic> {
        return this.topics.value?.filter {
            it.isSelected
        }?.map {
            Topic(name = it.name, userId = user.id, isEncrypted = false)
        } ?: emptyList()
    }

    fun saveTopics(selected: List<Topic>): Completable {
        // An empty selection never reaches updateTopics.
        return if (selected.isEmpty()) {
            Completable.complete()
        } else {
            noteRepository.updateTopics(*(selected.toTypedArray()))
        }
    }

    // Turns the selected recommendations into topics of the current user and saves them. The user
    // is taken on the io thread (as TopicManageViewModel.createTopic does), so the topics are
    // written there and not on the main thread, where Room refuses database access.
    fun observeTopics() =
            userRepository.observeUser().subscribeOn(Schedulers.io()).firstOrError().map(this::buildNotesFromSelected).flatMapCompletable(this::saveTopics)

    /**
     * isSelected is var because TopicViewHolder writes it directly.
     */
    data class RecommendTopic(val name: String, val description: String, var isSelected: Boolean = false)
}
