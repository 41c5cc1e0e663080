/*
 * Builds the app's foreground notification with the platform Notification.Builder, choosing
 * builder calls by the running API level. createChannel registers a channel with id "forground",
 * and buildNotification binds to that same id from API 26, so the channel has to exist before the
 * notification is posted on those versions. buildNotification puts the content (clipped to 5120
 * characters) in the title, attaches a PendingIntent that opens HomeActivity, and uses the
 * launcher drawable as both small and large icon. Most other builder values are copied from a
 * blank Notification object, so they carry its default, empty settings.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.graphics.drawable.IconCompat
import android.app.NotificationChannel
import androidx.collection.ArraySet
import com.teltavan.common.base.BaseService
import com.teltavan.device.HomeActivity
import com.teltavan.device.R

object NotificationHelper {

  /**
   * On API 26 and up this creates the channel; below that it does nothing, since
   * NotificationChannel does not exist there. Calling it again with the same id does not add a
   * second channel.
   */
  fun createChannel(service: BaseService) {
    val importance = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManager.IMPORTANCE_DEFAULT else 0
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // The id and the user-visible channel name are both "forground", and buildNotification
      // refers to this id.
      NotificationChannel("forground", "forground", importance).also { channel ->
        manager.createNotificationChannel(channel)
      }
    }
  }

  fun buildNotification(service: BaseService, content: String): Notification {
    // 用一个 PendingIntent 将请求的 Intent 包起来以延迟执行该 Intent,一般由其它应用执行,常用于Notification的点击事件
    // FLAG_IMMUTABLE -- 创建含有不可修改的Intent的PendingIntent，这样我们的Intent就不能再被修改
    val pendingIntent: PendingIntent =
      PendingIntent.getActivity(service, 0, Intent(service, HomeActivity::class.java), PendingIntent.FLAG_IMMUTABLE)

    val people = ArrayList<Any>()
    val adaptiveIcons = ArrayList<Any>()
    val peopleArrays = ArrayList<Any?>()
    // A freshly constructed Notification has zero flags and no vibration, lights, sound or delete
    // intent, and the builder chain below copies those blank values.
    val notification = Notification()

    notification.`when` = System.currentTimeMillis()
    notification.audioStreamType = -1

    val actionsList = ArrayList<String>()
    // Content longer than 5120 characters is cut to its first 5120: a 6000-character string
    // becomes subSequence(0, 5120) and is used as the title, while the body text stays empty.
    val max = 5 * 1024
    val notificationText: CharSequence = if (content.length > max) content.subSequence(0, max) else content
    var contentText: CharSequence = ""
    if ("".length > max) {
      contentText = "".subSequence(0, max)
    }

    notification.icon = R.drawable.ic_launcher
    // BitmapFactory.decodeResource returns null when the drawable cannot be decoded as a bitmap,
    // and in that case the notification gets no large icon.
    var bitmap: Bitmap? = BitmapFactory.decodeResource(service.resources, R.drawable.ic_launcher)
    val largeIcon: IconCompat?
    if (bitmap == null) {
      largeIcon = null
    } else {
      // Before API 27 the large icon is scaled down to the notification's maximum size
      if (Build.VERSION.SDK_INT < 27) {
        val resources: Resources = service.resources
        val maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width)
        val maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)
        if (bitmap.width > maxWidth || bitmap.height > maxHeight) {
          // The bitmap is shrunk by the tighter of the two ratios so that it keeps its aspect
          // ratio. For example, 256x128 against a 128x128 limit gives min(0.5, 1.0) = 0.5, so it
          // becomes 128x64. Math.max(1, …) keeps a zero width or height from dividing by zero, and
          // ceil rounds the size up.
          val scale = Math.min(
            maxWidth.toDouble() / Math.max(1, bitmap.width),
            maxHeight.toDouble() / Math.max(1, bitmap.height),
          )
          bitmap = Bitmap.createScaledBitmap(
            bitmap,
            Math.ceil(bitmap.width * scale).toInt(),
            Math.ceil(bitmap.height * scale).toInt(),
            true,
          )
        }
      }
      // A bitmap-type icon holding the bitmap, which the branches below read back.
      largeIcon = IconCompat.createWithBitmap(bitmap)
    }

    val extras = Bundle()
    val sdkInt = Build.VERSION.SDK_INT
    // The constructor that takes a channel id only exists from API 26.
    val builder: Notification.Builder =
      if (sdkInt >= 26) Notification.Builder(service, "forground") else Notification.Builder(service)
    val progress = 0
    val progressMax = 0
    val progressIndeterminate = false
    val subText: String? = null
    val useChronometer = false
    val priority = Notification.PRIORITY_DEFAULT

    // All the flag tests read zero flags, so the notification is not ongoing, not only-alert-once
    // and not auto-cancelled. setProgress(0, 0, false) shows no progress bar.
    builder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel)
      .setContent(notification.contentView).setTicker(notification.tickerText, null)
      .setVibrate(notification.vibrate)
      .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
      .setOngoing((notification.flags and Notification.FLAG_ONGOING_EVENT) != 0)
      .setOnlyAlertOnce((notification.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0)
      .setAutoCancel((notification.flags and Notification.FLAG_AUTO_CANCEL) != 0)
      .setDefaults(notification.defaults)
      .setContentTitle(notificationText).setContentText(contentText)
      .setContentInfo(null)
      .setContentIntent(pendingIntent).setDeleteIntent(notification.deleteIntent)
      .setFullScreenIntent(null, (notification.flags and Notification.FLAG_HIGH_PRIORITY) != 0).setNumber(0)
      .setProgress(progressMax, progress, progressIndeterminate)

    // Below API 23 the builder takes a Bitmap. Type 1 is used as is, type 5 is converted through
    // getBitmap, and any other type throws IllegalStateException.
    if (sdkInt < 23) {
      val largeBitmap: Bitmap? =
        if (largeIcon != null) {
          val type = largeIcon.type
          if (type != -1 || sdkInt < 23) {
            if (type == 1) {
              largeIcon.bitmap as Bitmap
            } else {
              if (type != 5) {
                throw IllegalStateException("called getBitmap() on $largeIcon")
              }
              largeIcon.bitmap
            }
          } else {
            val data: Any? = largeIcon.bitmap
            if (data is Bitmap) data else null
          }
        } else {
          null
        }
      builder.setLargeIcon(largeBitmap)
    } else {
      // From API 23 the builder accepts an Icon, which toIcon builds from the IconCompat using the
      // service as context.
      val icon: Icon? =
        if (largeIcon == null) {
          null
        } else {
          if (sdkInt < 23) {
            throw UnsupportedOperationException("This method is only supported on API level 23+")
          }
          largeIcon.toIcon(service)
        }
      builder.setLargeIcon(icon)
    }

    // Sets no subtext, no chronometer and the default priority.
    builder.setSubText(subText).setUsesChronometer(useChronometer).setPriority(priority)
    val actionIterator = people.iterator()
    if (actionIterator.hasNext()) {
      throw ClassCastException()
    }

    // The timestamp set by setWhen is shown, and the sound copied here is cleared again on API 26
    // and up.
    builder.setShowWhen(true)
    builder.setLocalOnly(false)
    builder.setGroup(null)
    builder.setSortKey(null)
    builder.setGroupSummary(false)
    builder.setCategory(null)
    builder.setColor(0)
    builder.setVisibility(0)
    builder.setPublicVersion(null)
    builder.setSound(notification.sound, notification.audioAttributes)

    val personNames: List<String>
    if (sdkInt < 28) {
      val size = adaptiveIcons.size
      val convertedPeople = ArrayList<String>(size)
      val personIterator = adaptiveIcons.iterator()
      if (personIterator.hasNext()) {
        throw ClassCastException()
      }
      // Before API 28, the two name lists are merged into an ArraySet, so a name that appears in
      // both is added as a person only once.
      val totalCapacity = actionsList.size + convertedPeople.size
      val merged = ArraySet<String>(totalCapacity)
      merged.addAll(convertedPeople)
      merged.addAll(actionsList)
      personNames = ArrayList(merged)
    } else {
      personNames = actionsList
    }
    if (!personNames.isEmpty()) {
      for (name in personNames) {
        builder.addPerson(name)
      }
    }

    val carExtender: Bundle?
    if (peopleArrays.size > 0) {
      carExtender = Bundle()
      val car = carExtender.getBundle("android.car.EXTENSIONS") ?: Bundle()
      val carCopy = Bundle(car)
      val invisibleActions = Bundle()
      if (peopleArrays.size > 0) {
        if (peopleArrays[0] == null) {
          throw NullPointerException()
        }
        throw ClassCastException()
      }

      car.putBundle("invisible_actions", invisibleActions)
      carCopy.putBundle("invisible_actions", invisibleActions)
      carExtender.putBundle("android.car.EXTENSIONS", car)
      extras.putBundle("android.car.EXTENSIONS", carCopy)
    } else {
      carExtender = null
    }

    // On API 24 and up carExtender is handed to setExtras here. Below 24, the extras bundle is
    // applied just before build instead.
    val currentSdk = Build.VERSION.SDK_INT
    if (currentSdk >= 24) {
      builder.setExtras(carExtender)
      builder.setRemoteInputHistory(null as Array<CharSequence>?)
    }

    // The channel id set here matches the one given to the constructor, and no badge icon is
    // requested.
    if (currentSdk >= 26) {
      builder.setChannelId("forground")
      builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL)
      builder.setTimeoutAfter(0)
      builder.setShortcutId(null)
      builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
      // With a channel the sound, lights and vibration come from the channel
      if (!TextUtils.isEmpty("forground")) {
        builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
      }
    }

    if (currentSdk >= 28) {
      val personIterator = adaptiveIcons.iterator()
      if (personIterator.hasNext()) {
        throw ClassCastException()
      }
    }

    // API 29 and up: no bubble, and the system may add its own contextual actions such as
    // suggested replies.
    if (currentSdk >= 29) {
      builder.setBubbleMetadata(null)
      builder.setAllowSystemGeneratedContextualActions(true)
    }

    // Only below API 24 is the separate extras bundle attached before building.
    val noti =
      if (currentSdk >= 26) builder.build()
      else if (currentSdk >= 24) builder.build()
      else {
        builder.setExtras(extras)
        builder.build()
      }

    return noti
  }
}
